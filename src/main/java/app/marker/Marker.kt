package app.marker

/**
 * A marker interface with no members.
 */
interface Marker
