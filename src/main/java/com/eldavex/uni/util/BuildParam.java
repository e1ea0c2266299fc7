/*
 * Build-wide constants; Logger reads environment and stops logging only when it equals "prod".
 */
package com.eldavex.uni.util;

public class BuildParam {

  public static final String environment = "dev-environment";

  public static final String BASE_64_KEY = "YOUR_BASE64_PUBLIC_KEY";

  public static final int LOC_DIS_DIFF = 50;
}
