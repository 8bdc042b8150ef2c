/*
 * Holds an employee authentication reply: a type tag string, a Result with the outcome and the
 * employee details, and an open map for any further named values.
 */
package com.renvanor.mpos.entities.authemployee;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthEmployeeResponse {

    private String $type;
    private Result result;
    /**
     * A LinkedHashMap keeps entries in insertion order; setAdditionalProperty puts by name, so a
     * repeated name replaces the earlier value instead of adding a second entry.
     */
    private Map<String, Object> additionalProperties = new LinkedHashMap();

    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }
}
