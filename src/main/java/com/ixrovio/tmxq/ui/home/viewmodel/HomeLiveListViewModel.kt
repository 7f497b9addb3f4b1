/*
 * Loads the home screen's lists (video rooms, country groups, country rooms, followed users and
 * friends) and publishes each result on its own MutableSharedFlow for the UI to collect. Some
 * loaders go through the HomeRoomModel repository's callbacks and emit from viewModelScope. Others
 * build a map from commonParams and emit the result of requestResultData over homeService. These
 * flows are created with no replay, so a collector must subscribe before a load is triggered or it
 * misses that result.
 */
package com.ixrovio.tmxq.ui.home.viewmodel

import androidx.lifecycle.viewModelScope
import app.home.HomeRoomModel
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.home.HomeExploreInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap
import com.ixrovio.tmxq.ui.onetoone.call.HomeServiceViewModel
import com.ixrovio.tmxq.utils.Sharedpfereutil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class HomeLiveListViewModel : HomeServiceViewModel() {

    companion object {

    }

    //关注列表
    val followLiveList = MutableSharedFlow<List<AttentionInfo>?>()

    //视频房间列表
    val videoFlow = MutableSharedFlow<VideoInfoWrap?>()

    //国家分组列表
    val countryGroupFlow = MutableSharedFlow<List<CountryGroupInfo>?>()

    //发现列表
    val exploreFlow = MutableSharedFlow<HomeExploreInfo?>()

    //好友列表
    val friendFlow = MutableSharedFlow<List<BosonFriendEnitity>?>()

    /**
     * Only the callback-style loaders use this repository. The other loaders call homeService
     * directly.
     */
    val repository = HomeRoomModel()

    fun loadVideoList(
        groupId: String, countryId: String, tagId: Int, pageNum: Int, pageSize: Int, lastRoomIds: String
    ) {
        // The type argument is fixed at 1 here, matching the "type" value that getVideoList puts
        // in its map.
        repository.loadHomeVideoRooms(1, groupId, countryId, tagId, pageNum, pageSize, lastRoomIds, object : RequestCallback2<VideoInfoWrap>() {
            override fun onSuccess(message: String?, wrap: VideoInfoWrap?) {
                // A successful call with a null body emits nothing at all, so the collector gets
                // no value in that case.
                wrap?.let {
                    viewModelScope.launch {
                        videoFlow.emit(it)
                    }
                }
            }

            // On failure null is emitted so collectors can tell a failed load apart from a silent
            // one.
            override fun onFailure(code: Int, msg: String?) {
                viewModelScope.launch { videoFlow.emit(null) }
            }
        })
    }

    fun loadCountryRoomList(
        country: String, pageNum: Int, pageSize: Int, lastRoomIds: String, tagNum: Int
    ){
        launch {
            // The result lands in exploreFlow, not videoFlow, even though the call is started the
            // same way as the video loaders.
            repository.loadCountryRoomList(country, pageNum, pageSize, lastRoomIds, tagNum, object : RequestCallback2<HomeExploreInfo>(){
                override fun onSuccess(message: String?, info: HomeExploreInfo?) {
                    info?.let {
                        viewModelScope.launch {
                            exploreFlow.emit(it)
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    viewModelScope.launch {
                        exploreFlow.emit(null)
                    }
                }

            })
        }
    }

    fun loadExploreList(
        groupId: String,
        country: String,
        pageNum: Int,
        tagNum: Int,
        pageSize: Int,
        lastRoomIds: String?
    ) {
        launch {

            // A null lastRoomIds is sent as an empty string. The result goes to videoFlow, not
            // exploreFlow.
            repository.loadGroupVideoRooms(groupId, country, pageNum, tagNum, pageSize, lastRoomIds?:"", object : RequestCallback2<VideoInfoWrap>(){
                override fun onSuccess(message: String?, wrap: VideoInfoWrap?) {
                    wrap?.let {
                        viewModelScope.launch {
                            videoFlow.emit(it)
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    viewModelScope.launch {
                        videoFlow.emit(null)
                    }
                }
            })
        }
    }

    fun loadFollowLiveList(pageNum: Int, pageSize: Int) {
        launch {
            // The paging keys and uid are written into the map returned by commonParams before the
            // request is made.
            val map = commonParams
            map["pageNum"] = pageNum
            map["pageSize"] = pageSize
            map["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
            // Whatever requestResultData returns, including null, is emitted directly into
            // followLiveList.
            followLiveList.emit(requestResultData(false) {
                homeService.getFollow(
                    map
                )
            })
        }
    }

    fun loadFriendList(pageNum: Int, pageSize: Int) {
        // This call uses HttpManager.HttpCallback rather than RequestCallback2, so errors arrive
        // through onError with an exception instead of a code.
        repository.loadBosonFriends(CoreNotifier.getCore(IAuthCore::class.java).currentUid, pageNum, pageSize, object : HttpManager.HttpCallback<ServiceResult<List<BosonFriendEnitity>>>(){
            override fun onError(e: Exception?) {
                viewModelScope.launch { friendFlow.emit(null) }
            }

            // A non-null result emits its data field, which may itself be null. A null result
            // emits nothing.
            override fun onResponse(result: ServiceResult<List<BosonFriendEnitity>>?) {
                result?.let {
                    viewModelScope.launch { friendFlow.emit(it.data) }
                }
            }

        })
    }


    fun getVideoList(
        groupId: String, countryId: String, tagId: Int, pageNum: Int, pageSize: Int, lastRoomIds: String
    ) {
        launch {
            val map = commonParams
            // The keys set here mirror the arguments that loadVideoList passes to the repository,
            // but this request goes through homeService.
            map["type"] = "1"
            map["groupId"] = groupId
            map["country"] = countryId
            map["tagId"] = tagId
            map["pageNum"] = pageNum
            map["pageSize"] = pageSize
            map["lastRoomIds"] = lastRoomIds
            LogUtil.d("videoListFlow.request")
            videoFlow.emit(
                requestResultData(false) {
                    homeService.videoRoom(
                        map
                    )
                })
            LogUtil.d("videoListFlow.finish")
        }
    }

    fun getCountryGroup() {
        launch {
            val map = commonParams
            map["uid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
            // 有缓存的国家分组时直接使用缓存
            if (!Sharedpfereutil.instance.getCountryList().isNullOrEmpty()) {
                // The cache is read a second time here, so the list that is emitted is whatever
                // getCountryList returns on this call.
                countryGroupFlow.emit(Sharedpfereutil.instance.getCountryList())
                // Returning here skips the network request whenever a cached list exists, so the
                // country groups are only fetched while the cache is empty.
                return@launch
            }
            countryGroupFlow.emit(requestResultData(false) {
                homeService.countryGroup(
                    map
                )
            })
        }
    }

    fun getFriendList(pageNum: Int, pageSize: Int) {
        launch {
            val map = commonParams
            map["queryUid"] = CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()
            map["pageNum"] = pageNum
            map["pageSize"] = pageSize
            // The current uid is sent under queryUid rather than uid. The paging values come
            // straight from the caller.
            friendFlow.emit(requestResultData(false) {
                homeService.bestFriendList(
                    map
                )
            })
        }
    }

}
