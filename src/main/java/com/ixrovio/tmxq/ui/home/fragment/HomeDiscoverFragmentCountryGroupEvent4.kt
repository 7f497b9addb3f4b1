/*
 * Runs when the fourth country group is chosen: refreshes seeds for index 3, makes that group
 * current, then reloads the list.
 */
package com.ixrovio.tmxq.ui.home.fragment

internal class HomeDiscoverFragmentCountryGroupEvent4(
    private val homeDiscoverFragment: HomeDiscoverFragment
) : Function0<Unit> {
    override fun invoke() {
        homeDiscoverFragment.updateSeeds(3)
        homeDiscoverFragment.currentGroupId = homeDiscoverFragment.countryGroupHelper.getGroupIdAt(3)
        homeDiscoverFragment.reloadList()
    }
}
