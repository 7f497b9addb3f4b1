package bean

/**
 * A top-up agent of /agent/getList: the user, their room, since when they are an agent (joinTime,
 * in milliseconds), the coins they hold and how many orders and calls they served.
 */
data class ChargeAgentItem(
    val uid: Long = 0,
    val nickname: String = "",
    val avatar: String = "",
    val online: Boolean = false,
    val roomId: Long = 0,
    val roomName: String = "",
    val joinTime: Long = 0,
    val coins: Long = 0,
    val orderCount: Int = 0,
    val callCount: Int = 0
)
