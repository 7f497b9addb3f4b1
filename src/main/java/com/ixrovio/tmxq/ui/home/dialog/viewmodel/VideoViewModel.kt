/*
 * Loads home-screen video room lists, country groups and the latest honor broadcast record, and
 * pushes each result into a MutableSharedFlow that the UI collects. Callback-based requests
 * through HomeRoomModel and RankModel switch back into viewModelScope to emit. The private loaders
 * fill the requestParams map and use the launch and request helpers from HomeViewModel. Most
 * failure paths emit null into the same flow, so collectors must expect null items. These flows
 * are built with no replay, so anything emitted before a collector subscribes is dropped.
 */
package com.ixrovio.tmxq.ui.home.dialog.viewmodel

import androidx.lifecycle.viewModelScope
import app.home.HomeRoomModel
import app.rank.RankModel
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.GiftRecordInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo
import com.ixrovio.tmxq.ui.home.HomeViewModel
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap
import com.ixrovio.tmxq.utils.Sharedpfereutil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VideoViewModel : HomeViewModel() {

    /**
     * Four loaders emit into this flow: the popular, getVideoList1, more-people and video-room
     * requests. A collector therefore cannot tell which request produced a given item.
     */
    val videoInfoFlow = MutableSharedFlow<VideoInfoWrap?>()
    val countryGroupFlow = MutableSharedFlow<List<CountryGroupInfo>?>()
    val repository = HomeRoomModel()
    val giftRecordFlow = MutableSharedFlow<GiftRecordInfo?>()

    fun getLastImRoomMessage(){
          RankModel().requestHonorBroadcast(1,1,1,object :HttpManager.HttpCallback<ServiceResult<GiftRecordInfo>>(){
              override fun onError(e: Exception?) {
                  // A request error emits null. A null response reaches onResponse and emits
                  // nothing at all.
                  viewModelScope.launch { giftRecordFlow?.emit(null) }
              }

              override fun onResponse(response: ServiceResult<GiftRecordInfo>?) {
                  response?.run {
                      // A response whose data is null emits null, the same as an error.
                      viewModelScope.launch { giftRecordFlow?.emit(data) }
                  }
              }

          })
    }


    fun getPopularRoomList(tag: Int, pageNum: Int, pageSize: Int, lastRoomIds: String) {
        // Unlike getVideoList1, the repository call here runs inside launch rather than directly
        // on the calling thread.
        launch {
            repository.loadOpscHomeData(tag,pageNum, pageSize, lastRoomIds,
                object :RequestCallback2<VideoInfoWrap>(){
                    override fun onSuccess(msg:String?,data: VideoInfoWrap?) {
                        // A successful response with no data emits nothing, while onFailure emits
                        // null. A collector waiting on this call may therefore get no item.
                        data?.let {
                            viewModelScope.launch {
                                videoInfoFlow?.emit(data)
                            }
                        }
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        viewModelScope.launch {
                            videoInfoFlow?.emit(null)
                        }
                    }

                }
            )
        }
    }

    fun getVideoList1(type:Int,groupId:String,country:String,gender:Int,pageNum: Int,pageSize: Int,lastRoomIds:String){
       // Same callback handling as getPopularRoomList. It also passes the group, country and
       // gender filters, and the caller chooses the page size.
       repository.loadHomeVideoRooms(type,groupId,country,gender,pageNum,pageSize,lastRoomIds,
           object :RequestCallback2<VideoInfoWrap>(){
               override fun onSuccess(msg:String?,data: VideoInfoWrap?) {
                   data?.let {
                       viewModelScope.launch {
                           videoInfoFlow?.emit(data)
                       }
                   }
               }

               override fun onFailure(code: Int, msg: String?) {
                   viewModelScope.launch {
                       videoInfoFlow?.emit(null)
                   }
               }

           })
    }


    private fun getCountryGroup() {
        launch {
            val params = requestParams
            params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
            // A cached country list is used when present, otherwise it is requested
            if(!Sharedpfereutil.instance.getCountryList().isNullOrEmpty()){
                LogUtil.d("CountryList=="+Sharedpfereutil.instance.getCountryList()!!.size)
                // The cached list is read again here, after the emptiness check and the log call.
                countryGroupFlow.emit(Sharedpfereutil.instance.getCountryList())
            }else
            countryGroupFlow.emit(requestResultData(false) { service.countryGroup(params) })
        }
    }

    private fun getMorePeopleVideoList(country: String, pageNum: Int) {
        launch {
            val params = requestParams
            params["country"] = country
            params["pageNum"] = pageNum
            // The page size is fixed at 20 whatever the caller wants, unlike the callback loaders,
            // which take it as a parameter.
            params["pageSize"] = 20
            videoInfoFlow.emit(requestWithData { service.pkRoom( params) })
        }
    }

    private fun getVideoList(
        type:Int,
        groupId: String,
        countryId: String,
        tagId:Int,
        pageNum: Int,
        lastRoomIds: String
    ) {
        launch {
            val params = requestParams
            params["type"] = type
            params["groupId"] = groupId
            params["country"] = countryId
            params["tagId"] = tagId
            params["pageNum"] = pageNum
            params["pageSize"] = 20
            // The lastRoomIds string is passed through unchanged. It is the one value here that
            // differs from the more-people request beyond type, group and tag.
            params["lastRoomIds"] = lastRoomIds
            LogUtil.d("videoListFlow.request")
            videoInfoFlow.emit(requestResultData(false) { service.videoRoom(params) })
            LogUtil.d("videoListFlow.finish")
        }

    }

    companion object

}
