/*
 * Two keys readable everywhere but reassignable only within this file.
 */
package keys

var firstKey = "YOUR_APP_ID"
  private set

var secondKey = "YOUR_APP_KEY"
  private set
