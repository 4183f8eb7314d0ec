/*
 * Empty public interface with no methods declared.
 */
package com.lanreren.weitongnian.fragment;

public interface PlayStateProvider {

}
