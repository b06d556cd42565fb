/*
 * Adds to AppHolder a getter that simply returns the result of f_2.l().
 */
package app.singleton

import D9.f_2

fun AppHolder.getDefaultApp(): f_2 =
    f_2.l()
