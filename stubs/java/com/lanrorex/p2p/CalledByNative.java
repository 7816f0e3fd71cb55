// Stand-in for the X-P2P SDK's CalledByNative marker: members the native engine calls back.
package com.lanrorex.p2p;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface CalledByNative {
}
