/*
 * Makes ApiCallHelper in this package another name for BaseRepository.
 */
package app.net.helper

typealias ApiCallHelper = app.net.api.BaseRepository
