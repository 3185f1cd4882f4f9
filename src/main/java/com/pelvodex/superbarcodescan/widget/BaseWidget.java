/*
 * Empty abstract base type, visible only within this package.
 */
package com.pelvodex.superbarcodescan.widget;

abstract class BaseWidget {
}
