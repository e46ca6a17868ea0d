/*
 * Maps SpotType to and from integer columns for MyBatis. It writes each constant's code and turns
 * read integers back into constants through SpotType.getSpotType.
 */
package com.raltafen.map.info.typehandlers;

import com.raltafen.map.info.enums.SpotType;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;

@MappedJdbcTypes(JdbcType.INTEGER)
public class SpotEnumTypeHandler extends BaseTypeHandler<SpotType> {
    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int parameterIndex, SpotType parameter, JdbcType jdbcType) throws SQLException {
        // Stores the numeric code; for example, SPOT_TYPE_DOCKING is written as 4.
        preparedStatement.setInt(parameterIndex, parameter.getCode());
    }

    @Override
    public SpotType getNullableResult(ResultSet resultSet, String columnName) throws SQLException {
        // getInt returns 0 for SQL NULL, and 0 is SPOT_TYPE_ROUTE's code, so a NULL column comes
        // back as SPOT_TYPE_ROUTE rather than null. Codes outside the enum come back as null.
        int type = resultSet.getInt(columnName);
        return SpotType.getSpotType(type);
    }

    @Override
    public SpotType getNullableResult(ResultSet resultSet, int columnIndex) throws SQLException {
        int type = resultSet.getInt(columnIndex);
        return SpotType.getSpotType(type);
    }

    @Override
    public SpotType getNullableResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
        // Same conversion for stored-procedure output parameters, so a NULL output also reads as
        // SPOT_TYPE_ROUTE.
        int type = callableStatement.getInt(columnIndex);
        return SpotType.getSpotType(type);
    }
}
