/*
 * Declares an empty class that has no fields and no members.
 */
package tv.klk.video.entity

class InstallResultBean
