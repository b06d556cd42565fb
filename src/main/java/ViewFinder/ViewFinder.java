package ViewFinder;

/**
 * The bindings' view lookup under the package name that some of them give it.
 */
public class ViewFinder extends views.ViewFinder {
    private ViewFinder() {
    }
}
