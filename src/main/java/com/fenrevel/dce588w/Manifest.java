package com.fenrevel.dce588w;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ymcm.fenrevel.dec.permission.JPUSH_MESSAGE";
  }
}
