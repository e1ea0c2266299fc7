package com.eldavex.uni.model;

/**
 * Answer of review/pendingcount. No caller reads it yet, so it holds no fields.
 */
public class ReviewCount {
}
