/*
 * Converts a parsed GraphQL response for one post into a Post by walking down through the nullable
 * graph and short-code media objects. If either is missing, the result is a Post built entirely
 * from constructor defaults. Otherwise the caption, id and owner username are pulled out with
 * empty-string fallbacks, and the result also keeps the raw media object and the given URL.
 */
package xyz.dravanix.regram.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PostMapper {

    public static final PostMapper INSTANCE = new PostMapper();

    private PostMapper() {
    }

    /**
     * postUrl is not read from the response; it is passed through unchanged into the result.
     */
    public final Post mapToPost(String postUrl, InstagramGraphQL wrapper) {
        Intrinsics.checkNotNullParameter(postUrl, "postUrl");
        Intrinsics.checkNotNullParameter(wrapper, "wrapper");
        InstagramGraphQL.GraphQL graphQL = wrapper.getGraphQL();
        if (graphQL != null) {
            InstagramGraphQL.GraphQL.ShortCodeMedia shortCodeMedia = graphQL.getShortCodeMedia();
            if (shortCodeMedia != null) {
                InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeMediaToCaption edgeMediaToCaption = shortCodeMedia.getEdgeMediaToCaption();
                boolean hasCaption;
                if (edgeMediaToCaption != null) {
                    List<InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeMediaToCaption.CaptionEdge> edges = edgeMediaToCaption.getEdges();
                    if (edges != null) {
                        // hasCaption is true only for a non-empty edge list, which is what keeps
                        // the later get(0) from failing with an index error.
                        hasCaption = !edges.isEmpty();
                    } else {
                        hasCaption = false;
                    }
                } else {
                    hasCaption = false;
                }

                String caption = null;
                if (hasCaption) {
                    InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeMediaToCaption captionContainer = shortCodeMedia.getEdgeMediaToCaption();
                    if (captionContainer != null) {
                        List<InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeMediaToCaption.CaptionEdge> captionEdgeList = captionContainer.getEdges();
                        if (captionEdgeList != null) {
                            // Only the first caption edge is read; any further edges are ignored.
                            InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeMediaToCaption.CaptionEdge firstEdge = captionEdgeList.get(0);
                            if (firstEdge != null) {
                                InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeMediaToCaption.CaptionEdge.CaptionNode node = firstEdge.getNode();
                                if (node != null) {
                                    caption = node.getText();
                                }
                            }
                        }
                    }
                }

                // This covers an empty or missing edge list as well as a first edge, node or text
                // that is null.
                if (caption == null) {
                    caption = "";
                }
                String id = shortCodeMedia.getId();
                String postId = id != null ? id : "";
                InstagramGraphQL.GraphQL.ShortCodeMedia.Owner owner = shortCodeMedia.getOwner();
                String username;
                // The assignment inside the condition means a missing owner and an owner without a
                // username both fall back to "".
                if (owner == null || (username = owner.getUsername()) == null) {
                    username = "";
                }
                return new Post(postId, username, postUrl, caption, shortCodeMedia, null, 32, null);
            }
        }

        return new Post(null, null, null, null, null, null, 63, null);
    }
}
