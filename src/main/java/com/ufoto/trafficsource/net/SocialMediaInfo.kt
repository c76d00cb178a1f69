package com.ufoto.trafficsource.net

/** The installCall answer: the social-media click matched to this install, if any, and its channel link. */
class SocialMediaInfo {
    var mediaId: String? = null
    var mediaTag: String? = null
    var link: String? = null
}
