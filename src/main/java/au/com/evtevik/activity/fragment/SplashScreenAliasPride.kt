/*
 * Declares an empty class with no members, constructors or behaviour.
 */
package au.com.evtevik.activity.fragment

class SplashScreenAliasPride
