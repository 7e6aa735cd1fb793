/*
 * Marker interface with no members, used as the home presenter's view type.
 */
package callapp.home.mvp.view

interface HomeView
