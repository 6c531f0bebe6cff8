/*
 * Has no fields, so receivers can tell it apart only by its type.
 */
package com.dortator.carservant.event.my;

public class UserInfoChangeEvent {
}
