/*
 * Carries one public nickName string, which is null until a sender assigns it.
 */
package com.dortator.carservant.event;

public class ChangeNickNameEvent {
    public String nickName;
}
