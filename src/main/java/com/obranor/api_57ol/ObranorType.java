/*
 * Declares an empty interface with no members in this package.
 */
package com.obranor.api_57ol;

public interface ObranorType {

}
