/*
 * Lists the four states a panel can take: HIDE, SHOW, LOADING and ANIMATE.
 */
package auction.results

enum class PanelState {
    HIDE, SHOW, LOADING, ANIMATE
}
