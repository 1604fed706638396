/*
 * Empty final subclass of AbstractDrawerImageLoader, adding no behavior of its own.
 */
package com.mikepenz.materialdrawer.e;

import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;

final class c extends AbstractDrawerImageLoader {
}
