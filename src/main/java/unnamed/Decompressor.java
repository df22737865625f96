/*
 * Unpacks gzip-framed byte buffers into a caller-supplied array using one raw-deflate Inflater per
 * instance, and draws a single model face through Rasterizer2. Each inflate method checks the two
 * gzip magic bytes at the buffer's offset and feeds the bytes between header and trailer to the
 * Inflater. It then resets the Inflater after success or failure, so the next call starts a fresh
 * stream. renderFace is static and shares nothing with the Inflater; it reads the face's texture
 * and color tables from the model and the static projected-coordinate arrays of ModelData2.
 */
package unnamed;

import java.util.zip.Inflater;

public class Decompressor {


    /**
     * Created on the first call whose magic bytes match and reused after that. Nowrap mode (true)
     * makes it expect raw deflate data with no zlib header, so the gzip header is skipped by
     * offset instead of parsed.
     */
    Inflater inflater;

    public Decompressor() {
        // The target constructor ignores all three arguments, so a new instance only has a null
        // inflater.
        this(-1, 1000000, 1000000);
    }

    /**
     * Textured faces go to drawTexturedTriangle with three texture-space vertices. Untextured
     * faces pick one of four flat or shaded routines by whether faceColors3 is -1 and whether
     * isBelowThreshold holds. Coordinates and colors pass through unchanged, except that flat
     * textured faces repeat color1.
     */
    public static void renderFace(ModelData2 model, int face, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color1, int color2, int color3) {
        if (model.faceTextures != null && model.faceTextures[face] != -1) {
            int vertexP;
            int vertexM;
            int vertexN;
            if (model.textureCoords != null && model.textureCoords[face] != -1) {
                // The mask keeps the low eight bits, so the texture-triangle index is always 0 to
                // 255; for example, 300 becomes 44.
                int mappedFace = model.textureCoords[face] & 0xff;
                vertexP = model.texTriangleX[mappedFace];
                vertexM = model.texTriangleY[mappedFace];
                vertexN = model.texTriangleZ[mappedFace];
            } else {
                // With no separate texture triangle, the face's own three vertices define the
                // texture mapping.
                vertexP = model.faceVertexA[face];
                vertexM = model.faceVertexB[face];
                vertexN = model.faceVertexC[face];
            }


            // faceColors3 of -1 marks a flat face, so color1 is used for all three corners.
            if (model.faceColors3[face] == -1) {
                Rasterizer2.drawTexturedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color1, color1, ModelData2.projectedX[vertexP], ModelData2.projectedX[vertexM], ModelData2.projectedX[vertexN], ModelData2.projectedY2[vertexP], ModelData2.projectedY2[vertexM], ModelData2.projectedY2[vertexN], ModelData2.projX[vertexP], ModelData2.projX[vertexM], ModelData2.projX[vertexN], model.faceTextures[face]);
            } else {
                Rasterizer2.drawTexturedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, ModelData2.projectedX[vertexP], ModelData2.projectedX[vertexM], ModelData2.projectedX[vertexN], ModelData2.projectedY2[vertexP], ModelData2.projectedY2[vertexM], ModelData2.projectedY2[vertexN], ModelData2.projX[vertexP], ModelData2.projX[vertexM], ModelData2.projX[vertexN], model.faceTextures[face]);
            }
        } else {
            boolean alpha = model.isBelowThreshold(face);
            if (model.faceColors3[face] == -1 && alpha) {
                // Flat faces take one color from bucketCountB indexed by faceColors1 and ignore
                // color1 to color3.
                Rasterizer2.drawFlatTriangleAlpha(x1, y1, z1, x2, y2, z2, x3, y3, z3, ModelData2.bucketCountB[model.faceColors1[face]]);
            } else if (model.faceColors3[face] == -1) {
                Rasterizer2.drawFlatTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, ModelData2.bucketCountB[model.faceColors1[face]]);
            } else if (alpha) {
                Rasterizer2.drawShadedTriangleAlpha(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3);
            } else {
                Rasterizer2.drawShadedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3);
            }
        }

    }

    Decompressor(int level, int inputSize, int outputSize) {
    }

    /**
     * With check at or above -1006641339, a first byte of 31 returns at once without writing
     * output. Below that value, the method behaves like inflate. Every RuntimeException, including
     * the empty one thrown for a bad magic pair, leaves wrapped by ErrorWrapper.wrap.
     */
    public void inflateChecked(ByteBuffer2 buffer, byte[] output, int check) {
        try {
            if (buffer.data[1216585693 * buffer.offset] == 31) {
                if (check >= -1006641339) {
                    return;
                }

                if (-117 == buffer.data[1 + buffer.offset * 1216585693]) {
                    if (null == this.inflater) {
                        if (check >= -1006641339) {
                            throw new IllegalStateException();
                        }

                        this.inflater = new Inflater(true);
                    }

                    try {
                        // The offset is read through a multiplier. Input runs to the array's end
                        // minus header and trailer: for offset 0 and a 100-byte array, it starts
                        // at index 10 and spans 82 bytes.
                        this.inflater.setInput(buffer.data, 10 + buffer.offset * 1216585693, buffer.data.length - (8 + (10 + 1216585693 * buffer.offset)));
                        // Writes at most output.length bytes. The returned count is not checked,
                        // so a shorter stream leaves the rest of output as it was.
                        this.inflater.inflate(output);
                    } catch (Exception e) {
                        // Reset before rethrowing so the shared Inflater can serve the next call;
                        // the original exception is dropped.
                        this.inflater.reset();
                        throw new RuntimeException("");
                    }

                    // Reset after success too, because the Inflater keeps stream state and the
                    // next buffer is a separate stream.
                    this.inflater.reset();
                    return;
                }

                if (check >= -1006641339) {
                    throw new IllegalStateException();
                }
            }

            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xs.af(" + ')');
        }
    }

    /**
     * Same gzip check, input range and reset rules as inflateChecked, with no guard. A bad magic
     * pair throws an empty, unwrapped RuntimeException.
     */
    public void inflate(ByteBuffer2 buffer, byte[] output) {
        // gzip magic bytes; the raw deflate data skips the 10-byte header and 8-byte trailer
        if (buffer.data[1216585693 * buffer.offset] == 31 && -117 == buffer.data[1 + buffer.offset * 1216585693]) {
            if (null == this.inflater) {
                this.inflater = new Inflater(true);
            }

            try {
                this.inflater.setInput(buffer.data, 10 + buffer.offset * 1216585693, buffer.data.length - (8 + (10 + 1216585693 * buffer.offset)));
                this.inflater.inflate(output);
            } catch (Exception e) {
                this.inflater.reset();
                throw new RuntimeException("");
            }

            this.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }
    /**
     * Same steps, checks and errors as inflate.
     */
    public void inflateVariant(ByteBuffer2 buffer, byte[] output) {
        if (buffer.data[1216585693 * buffer.offset] == 31 && -117 == buffer.data[1 + buffer.offset * 1216585693]) {
            if (null == this.inflater) {
                this.inflater = new Inflater(true);
            }

            try {
                this.inflater.setInput(buffer.data, 10 + buffer.offset * 1216585693, buffer.data.length - (8 + (10 + 1216585693 * buffer.offset)));
                this.inflater.inflate(output);
            } catch (Exception e) {
                this.inflater.reset();
                throw new RuntimeException("");
            }

            this.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * -1430530410 is below -1006641339, so no guard branch in inflateChecked fires. The call acts
     * like inflate except that errors come back wrapped.
     */
    public void inflateDefault(ByteBuffer2 buffer, byte[] output) {
        this.inflateChecked(buffer, output, -1430530410);
    }

    /**
     * Same steps, checks and errors as inflate.
     */
    public void inflateFallback(ByteBuffer2 buffer, byte[] output) {
        if (buffer.data[1216585693 * buffer.offset] == 31 && -117 == buffer.data[1 + buffer.offset * 1216585693]) {
            if (null == this.inflater) {
                this.inflater = new Inflater(true);
            }

            try {
                this.inflater.setInput(buffer.data, 10 + buffer.offset * 1216585693, buffer.data.length - (8 + (10 + 1216585693 * buffer.offset)));
                this.inflater.inflate(output);
            } catch (Exception e) {
                this.inflater.reset();
                throw new RuntimeException("");
            }

            this.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }
}
