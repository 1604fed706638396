/*
 * Marker interface that adds nothing beyond the library's IIdentifyable contract.
 */
package com.mikepenz.materialdrawer.d.a;

import com.mikepenz.fastadapter.IIdentifyable;

public interface b<T> extends IIdentifyable<T> {

}
