package com.google.common.graph;

/**
 * Static forwarders to a graph's predecessors and successors for one node.
 */
public final class c<N> {
    public static Iterable a(Graph graph, Object node) {
        return graph.predecessors(node);
    }

    public static Iterable b(Graph graph, Object node) {
        return graph.successors(node);
    }
}
