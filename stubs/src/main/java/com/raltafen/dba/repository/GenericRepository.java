/*
 * Stand-in for the maker's library com.raltafen.dba, which cannot be had here.
 * The common MyBatis mapper of one entity; GenericSqlProvider writes its SQL from the entity class.
 */
package com.raltafen.dba.repository;

import com.raltafen.dba.filter.FilterExample;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

public interface GenericRepository<T> {

    @SelectProvider(type = GenericSqlProvider.class, method = "selectByPrimaryKey")
    T selectByPrimaryKey(Long id);

    @InsertProvider(type = GenericSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "id", keyColumn = "id")
    int insert(T record);

    @UpdateProvider(type = GenericSqlProvider.class, method = "updateByPrimaryKey")
    int updateByPrimaryKey(T record);

    @UpdateProvider(type = GenericSqlProvider.class, method = "updateByPrimaryKeySelective")
    int updateByPrimaryKeySelective(T record);

    @DeleteProvider(type = GenericSqlProvider.class, method = "deleteByPrimaryKey")
    int deleteByPrimaryKey(Long id);

    @SelectProvider(type = GenericSqlProvider.class, method = "selectByExample")
    List<T> selectByExample(FilterExample example);

    @DeleteProvider(type = GenericSqlProvider.class, method = "deleteByExample")
    int deleteByExample(FilterExample example);
}
