package com.eldavex.uni.model;

/**
 * A parent relation offered in the personal info ui_elements. Only the number of them is read.
 */
public class ParentInfo {
}
