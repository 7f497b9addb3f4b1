/*
 * Runs when the third country group is chosen: refreshes seeds for index 2, makes that group
 * current, then reloads the list.
 */
package com.ixrovio.tmxq.ui.home.fragment

internal class HomeDiscoverFragmentCountryGroupEvent3(
    private val homeDiscoverFragment: HomeDiscoverFragment
) : Function0<Unit> {
    override fun invoke() {
        homeDiscoverFragment.updateSeeds(2)
        homeDiscoverFragment.currentGroupId = homeDiscoverFragment.countryGroupHelper.getGroupIdAt(2)
        homeDiscoverFragment.reloadList()
    }
}
