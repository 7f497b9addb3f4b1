/*
 * Adapts a badge list's item-click callback to one static handler. The constructor captures a
 * medal, the adapter that lists badges, and the views a medal detail panel uses. Each tap passes
 * all of them, plus the tapped adapter, view and position, to RoomDialogs.bindMedalBadgeClick. The
 * listener holds no state beyond these final references, so one instance can serve repeated taps.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.BadgeOnClickListAdapter;
import com.ixrovio.tmxq.ui.me.medal.MedalEntity;

public final class BadgeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
									/**
									 * Captured list adapter, kept apart from the adapter argument
									 * of onItemClick; both are forwarded.
									 */
									public final BadgeOnClickListAdapter adapter;
									public final MedalEntity medal;
									public final TextView nameView;
									public final RoomDialogs owner;
									public final SVGAImageView svgaView;
									public final TextView descView;
									public final TextView timeView;
									public final ProgressBar progressBar;
									public final TextView countView;
									public final TextView statusView;
									public final RecyclerView recyclerView;
									public final LinearLayoutManager layoutManager;

									public BadgeItemClickListener(BadgeOnClickListAdapter adapter,
														   MedalEntity medal,
														   TextView nameView,
														   RoomDialogs owner,
														   SVGAImageView svgaView,
														   TextView descView,
														   TextView timeView,
														   ProgressBar progressBar,
														   TextView countView,
														   TextView statusView,
														   RecyclerView recyclerView,
														   LinearLayoutManager layoutManager) {
										this.adapter = adapter;
										this.medal = medal;
										this.nameView = nameView;
										this.owner = owner;
										this.svgaView = svgaView;
										this.descView = descView;
										this.timeView = timeView;
										this.progressBar = progressBar;
										this.countView = countView;
										this.statusView = statusView;
										this.recyclerView = recyclerView;
										this.layoutManager = layoutManager;
									}

									@Override
									public final void onItemClick(BaseQuickAdapter adapter,
																  View view, int position) {
										// this.adapter is needed because the parameter named
										// adapter shadows the field. The captured
										// BadgeOnClickListAdapter goes first, and the adapter that
										// raised the event goes after layoutManager, so swapping
										// them would change which list the handler sees.
										RoomDialogs.bindMedalBadgeClick(
												this.adapter,
												medal,
												nameView,
												owner,
												svgaView,
												descView,
												timeView,
												progressBar,
												countView,
												statusView,
												recyclerView,
												layoutManager,
												adapter,
												view,
												position
										);
									}
								}
