/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.renvanor.mpos.entities.reqres;

public class Countries {
}
