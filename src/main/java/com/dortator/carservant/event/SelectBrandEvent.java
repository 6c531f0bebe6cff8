/*
 * Has no fields, so only its type carries meaning for a receiver.
 */
package com.dortator.carservant.event;

public class SelectBrandEvent {
}
