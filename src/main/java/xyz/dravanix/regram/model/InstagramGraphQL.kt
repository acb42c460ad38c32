/*
 * Gson maps a post's JSON onto these nested data classes, one class per JSON object, each field
 * bound to its JSON key by @SerializedName. Every property is nullable and defaults to null, so a
 * key missing from the answer leaves null instead of failing, and each class also gets a
 * no-argument constructor. Readers walk graphQL, then shortCodeMedia, then the media fields.
 */
package xyz.dravanix.regram.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a post's `?__a=1` JSON: `graphql.shortcode_media`.
 */
data class InstagramGraphQL(@SerializedName("graphql") val graphQL: GraphQL? = null) {

    data class GraphQL(@SerializedName("shortcode_media") val shortCodeMedia: ShortCodeMedia? = null) {

        /**
         * typeName tells the media kind: the test answers use GraphImage, GraphVideo and
         * GraphSidecar. Which URL fields are filled depends on that kind. An image carries
         * displayUrl, a video carries videoUrl and dimensions, and a multi-item post carries
         * edgeSidecarToChildren.
         */
        data class ShortCodeMedia(
            @SerializedName("__typename") val typeName: String? = null,
            @SerializedName("id") val id: String? = null,
            @SerializedName("owner") val owner: Owner? = null,
            @SerializedName("display_url") val displayUrl: String? = null,
            @SerializedName("video_url") val videoUrl: String? = null,
            @SerializedName("dimensions") val dimensions: Dimensions? = null,
            @SerializedName("display_resources") val displayResources: List<DisplayResource>? = null,
            @SerializedName("edge_media_to_caption") val edgeMediaToCaption: EdgeMediaToCaption? = null,
            @SerializedName("edge_sidecar_to_children") val edgeSidecarToChildren: EdgeSidecarToChildren? = null
        ) {
            data class Owner(
                @SerializedName("username") val username: String? = null,
                @SerializedName("profile_pic_url") val profilePicUrl: String? = null
            )

            data class Dimensions(
                @SerializedName("height") val height: Int? = null,
                @SerializedName("width") val width: Int? = null
            )

            /**
             * Only the two sizes are mapped, and Gson skips any other keys in each entry.
             */
            data class DisplayResource(
                @SerializedName("config_width") val configWidth: Int? = null,
                @SerializedName("config_height") val configHeight: Int? = null
            )

            /**
             * The caption text sits inside an edges list. An empty list, as in the video test
             * answer, yields no caption text.
             */
            data class EdgeMediaToCaption(@SerializedName("edges") val edges: List<CaptionEdge>? = null) {
                data class CaptionEdge(@SerializedName("node") val node: CaptionNode? = null) {
                    data class CaptionNode(@SerializedName("text") val text: String? = null)
                }
            }

            /**
             * One edge per child of a multi-item post. In the test answers, a child with isVideo
             * true carries videoUrl and one with false carries displayUrl.
             */
            data class EdgeSidecarToChildren(@SerializedName("edges") val edges: List<NewSideCarEdge>? = null) {
                data class NewSideCarEdge(@SerializedName("node") val node: SideCarNode? = null) {
                    data class SideCarNode(
                        @SerializedName("is_video") val isVideo: Boolean? = null,
                        @SerializedName("video_url") val videoUrl: String? = null,
                        @SerializedName("display_url") val displayUrl: String? = null
                    )
                }
            }
        }
    }
}
