package com.google.common.graph;

/**
 * Static forwarders to a graph's predecessors_2 and successors_2 for one node.
 */
public final class c<N> {
    public static Iterable a(BaseGraph graph, Object node) {
        return graph.predecessors_2(node);
    }

    public static Iterable b(BaseGraph graph, Object node) {
        return graph.successors_2(node);
    }
}
