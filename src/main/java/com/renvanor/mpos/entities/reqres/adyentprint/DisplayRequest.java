/*
 * Has no fields or methods; serialized, an instance is an empty object.
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

public class DisplayRequest {
}
