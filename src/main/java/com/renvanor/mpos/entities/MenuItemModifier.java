/*
 * An empty serializable type with no fields or methods of its own.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

public class MenuItemModifier implements Serializable {
}
