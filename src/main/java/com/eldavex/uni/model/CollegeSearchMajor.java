package com.eldavex.uni.model;

import java.io.Serializable;

/**
 * A major in the college search ui_elements. Nothing reads its members; it is Serializable
 * because CollegeSearchUiElements is.
 */
public class CollegeSearchMajor implements Serializable {
}
