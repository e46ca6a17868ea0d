/*
 * Stand-in for the maker's library com.raltafen.dba, which cannot be had here.
 * Writes the SQL of GenericRepository: the table is the entity's class name and the columns are its
 * fields, both in snake case; static and list fields are not columns, and "id" is the generated key.
 */
package com.raltafen.dba.repository;

import com.raltafen.dba.filter.FilterExample;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.builder.annotation.ProviderContext;

public class GenericSqlProvider {

    private static final String ID = "id";

    public static String selectByPrimaryKey(ProviderContext context) {
        return "SELECT * FROM " + table(context) + " WHERE id = #{id}";
    }

    public static String insert(ProviderContext context) {
        List<Field> fields = columnFields(context);
        return "INSERT INTO " + table(context)
                + " (" + fields.stream().map(GenericSqlProvider::column).collect(Collectors.joining(", "))
                + ") VALUES (" + fields.stream().map(field -> "#{" + field.getName() + "}").collect(Collectors.joining(", ")) + ")";
    }

    public static String updateByPrimaryKey(ProviderContext context) {
        return update(context, columnFields(context));
    }

    public static String updateByPrimaryKeySelective(Object record, ProviderContext context) {
        List<Field> fields = columnFields(context);
        fields.removeIf(field -> valueOf(field, record) == null);
        return update(context, fields);
    }

    public static String deleteByPrimaryKey(ProviderContext context) {
        return "DELETE FROM " + table(context) + " WHERE id = #{id}";
    }

    public static String selectByExample(FilterExample example, ProviderContext context) {
        String sql = "SELECT * FROM " + table(context) + " " + example.getWhereClause();
        return example.getOrderByClause() == null ? sql : sql + " ORDER BY " + example.getOrderByClause();
    }

    public static String deleteByExample(FilterExample example, ProviderContext context) {
        return "DELETE FROM " + table(context) + " " + example.getWhereClause();
    }

    private static String update(ProviderContext context, List<Field> fields) {
        return "UPDATE " + table(context) + " SET "
                + fields.stream().map(field -> column(field) + " = #{" + field.getName() + "}").collect(Collectors.joining(", "))
                + " WHERE id = #{id}";
    }

    private static Class<?> entity(ProviderContext context) {
        for (Type type : context.getMapperType().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == GenericRepository.class) {
                return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException(context.getMapperType() + " does not extend GenericRepository");
    }

    private static String table(ProviderContext context) {
        return snakeCase(entity(context).getSimpleName());
    }

    /**
     * The columns that insert and update write: all but the generated key.
     */
    private static List<Field> columnFields(ProviderContext context) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entity(context).getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Collection.class.isAssignableFrom(field.getType())
                    && !ID.equals(field.getName())) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object valueOf(Field field, Object record) {
        try {
            field.setAccessible(true);
            return field.get(record);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String column(Field field) {
        return snakeCase(field.getName());
    }

    private static String snakeCase(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
