/*
 * Stand-in for the maker's library com.raltafen.dba, which cannot be had here.
 * A query filter: its criteria are ORed, the conditions inside one criteria are ANDed.
 * Field names are raw column names; values reach the SQL as MyBatis parameters.
 */
package com.raltafen.dba.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FilterExample {

    private final List<Criteria> oredCriteria = new ArrayList<>();

    private String orderByClause;

    /**
     * The first criteria of this example, created on the first call.
     */
    public Criteria createCriteria() {
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(new Criteria());
        }
        return oredCriteria.get(0);
    }

    public Criteria or() {
        Criteria criteria = new Criteria();
        oredCriteria.add(criteria);
        return criteria;
    }

    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    /**
     * The WHERE clause of this example ("" when it has no condition); each value is a MyBatis
     * parameter such as #{oredCriteria[0].criteria[1].values[0]}, read from this example.
     */
    public String getWhereClause() {
        List<String> ors = new ArrayList<>();
        for (int i = 0; i < oredCriteria.size(); i++) {
            List<Criterion> criteria = oredCriteria.get(i).criteria;
            List<String> ands = new ArrayList<>();
            for (int j = 0; j < criteria.size(); j++) {
                String[] parts = criteria.get(j).condition.split("\\?", -1);
                StringBuilder sql = new StringBuilder(parts[0]);
                for (int k = 1; k < parts.length; k++) {
                    sql.append("#{oredCriteria[").append(i).append("].criteria[").append(j)
                            .append("].values[").append(k - 1).append("]}").append(parts[k]);
                }
                ands.add(sql.toString());
            }
            if (!ands.isEmpty()) {
                ors.add("(" + String.join(" AND ", ands) + ")");
            }
        }
        return ors.isEmpty() ? "" : "WHERE " + String.join(" OR ", ors);
    }

    public static class Criteria {

        private final List<Criterion> criteria = new ArrayList<>();

        private Criteria add(String condition, Object... values) {
            criteria.add(new Criterion(condition, Arrays.asList(values)));
            return this;
        }

        public Criteria andFieldEqualTo(String field, Object value) {
            return add(field + " = ?", value);
        }

        public Criteria andFieldIn(String field, List<?> values) {
            return add(field + " IN (" + String.join(", ", Collections.nCopies(values.size(), "?")) + ")", values.toArray());
        }

        public Criteria andFieldBetween(String field, Object value1, Object value2) {
            return add(field + " BETWEEN ? AND ?", value1, value2);
        }

        public Criteria andFieldIsNull(String field) {
            return add(field + " IS NULL");
        }

        public Criteria andFieldLike(String field, String value) {
            return add(field + " LIKE ?", value);
        }
    }

    /**
     * One condition: SQL with a ? for each of its values.
     */
    static class Criterion {

        private final String condition;

        /**
         * List<Object>, so that MyBatis takes each value's type handler from the value itself
         */
        private final List<Object> values;

        Criterion(String condition, List<Object> values) {
            this.condition = condition;
            this.values = values;
        }
    }
}
