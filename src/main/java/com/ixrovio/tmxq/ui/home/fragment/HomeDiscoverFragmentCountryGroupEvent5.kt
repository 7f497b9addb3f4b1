/*
 * Opens the country selection dialog with the first country group and the countMore view; the
 * chosen group becomes current and the fragment's data reloads.
 */
package com.ixrovio.tmxq.ui.home.fragment

import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AlertDialogManger

internal class HomeDiscoverFragmentCountryGroupEvent5(
    private val fragment: HomeDiscoverFragment
) : Function0<Unit> {
    override fun invoke() {
        AlertDialogManger.getInstance().showSelectCountry(
            fragment.requireActivity(),
            fragment.countryGroupHelper.countryGroups?.get(0),
            fragment.binding.countMore
        ) {
            // The picked group's id is stored as a string.
            fragment.currentGroupId = it.groupId.toString()
            fragment.onReloadData()
        }
    }
}
