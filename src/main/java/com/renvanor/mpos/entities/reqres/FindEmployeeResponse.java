/*
 * Holds the employees read from "employees". The list starts empty, so it is not null when the key
 * is absent.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Employee;

import java.util.ArrayList;
import java.util.List;

public class FindEmployeeResponse {

    @SerializedName("employees")
    private List<Employee> employees = new ArrayList<Employee>();

    public List<Employee> getEmployees() {
        return employees;
    }
}
