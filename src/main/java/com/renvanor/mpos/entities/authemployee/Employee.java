package com.renvanor.mpos.entities.authemployee;

/**
 * The employee of an authentication result; the same data as the employee of the employee
 * lookup.
 */
public class Employee extends com.renvanor.mpos.entities.Employee {
}
