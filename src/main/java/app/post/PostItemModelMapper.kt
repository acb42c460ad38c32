package app.post

/**
 * Handed to PostProfileRepository, which does not use it.
 */
class PostItemModelMapper
