/*
 * Declares the four page states a renderer can show: empty, loading, error and content.
 */
package widget.status

/**
 * 状态渲染器接口，定义不同页面状态展示方式
 */
interface StateRenderer {
    fun showEmpty()
    fun showLoading()
    fun showError()
    fun showContent()
}
