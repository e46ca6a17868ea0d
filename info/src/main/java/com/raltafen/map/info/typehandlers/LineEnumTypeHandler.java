/*
 * Lets MyBatis store LineType values in integer columns. On write each constant becomes its code,
 * and on read the integer is turned back into a constant through LineType.getLineType.
 * BaseTypeHandler handles null parameters itself and only calls setNonNullParameter with a
 * non-null value.
 */
package com.raltafen.map.info.typehandlers;

import com.raltafen.map.info.enums.LineType;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;

@MappedJdbcTypes(JdbcType.INTEGER)
public class LineEnumTypeHandler extends BaseTypeHandler<LineType> {
    
    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int parameterIndex, LineType parameter, JdbcType jdbcType) throws SQLException {
        // Writes the numeric code rather than the constant name; for example,
        // LINE_TYPE_MAP_CONNECTION is stored as 100.
        preparedStatement.setInt(parameterIndex, parameter.getCode());
    }

    @Override
    public LineType getNullableResult(ResultSet resultSet, String columnName) throws SQLException {
        // getInt yields 0 for SQL NULL. No LineType has code 0, so a NULL or unknown column value
        // maps to null.
        int type = resultSet.getInt(columnName);
        return LineType.getLineType(type);
    }

    @Override
    public LineType getNullableResult(ResultSet resultSet, int columnIndex) throws SQLException {
        int type = resultSet.getInt(columnIndex);
        return LineType.getLineType(type);
    }

    @Override
    public LineType getNullableResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
        int type = callableStatement.getInt(columnIndex);
        return LineType.getLineType(type);
    }
}
