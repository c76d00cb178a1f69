/*
 * Empty holder type; each FFmpegDemuxer creates one.
 */
package e.n.b.b.demux;

public class DemuxerHolder{
}
