/*
 * Batches quads into one shared byte arena and renders each finished mesh straight into the main
 * render target, using pipelines it builds and caches itself. Static mode fields set by gui(),
 * scene(), depthOnly(), texture() and the public scissor array are read at draw time, so they must
 * be set before draw() for the mesh they should affect. GUI mode uses an orthographic projection
 * in scaled GUI pixels with no depth target. Scene mode uses a 70 degree perspective and
 * depth-tests against a depth texture that scene() clears. close() flushes pending quads and then
 * releases the projection buffers, the arena and the pipeline cache.
 */
package com.cyroza.invhitanim.client.render;

import com.mojang.blaze3d.GpuFormat;
import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.DepthStencilState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.CompareOp;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.ProjectionMatrixBuffer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

/**
 * Thin custom drawing layer used by the overlay: builds MeshData quads and
 * renders them with our own GPU pipeline (gui / position_tex_color shaders).
 * GUI mode draws ortho-2D, scene mode perspective-3D depth-tested.
 */
public final class GpuDraw {

    /**
     * One 64 KiB arena shared by every builder; begin() clears it, so a builder must be built into
     * a mesh before the next begin().
     */
    private static final ByteBufferBuilder ARENA = new ByteBufferBuilder(64 * 1024);
    /**
     * Keyed by topology, textured flag, scene and depthOnly, since each of these changes the built
     * pipeline state.
     */
    private static final Map<String, RenderPipeline> PIPELINES = new HashMap<>();

    /**
     * Both are created together on the first draw and closed together in close(); a null ortho
     * means both are absent.
     */
    private static ProjectionMatrixBuffer ortho;
    private static ProjectionMatrixBuffer perspective;

    private static boolean scene;     // true = 3D mode
    private static boolean depthOnly; // true = depth-only writes
    private static Identifier texture; // null for POSITION_COLOR quads
    /**
     * Model-view transform sent as DynamicTransforms: identity in GUI mode, a dx/dy translation in
     * scene mode.
     */
    private static final Matrix4f view = new Matrix4f();
    /**
     * Current scissor as {x0,y0,x1,y1} in GUI coords, or null when clipping is off.
     */
    public static int[] scissor;

    /**
     * Discards whatever the arena held, so any earlier builder's unbuilt vertices are lost.
     */
    public static BufferBuilder begin(PrimitiveTopology mode, VertexFormat format) {
        ARENA.clear();
        return new BufferBuilder(ARENA, mode, format);
    }

    public static void close() {
        // Pending quads are drawn first, while the projection buffers and the arena still exist.
        MultiBufferSource.INSTANCE.endBatch();
        if (ortho != null) {
            ortho.close();
            perspective.close();
            ortho = null;
            perspective = null;
        }
        ARENA.close();
        PIPELINES.clear();
    }

    /**
     * Call before draw() when the buffer uses POSITION_TEX_COLOR.
     */
    public static void texture(Identifier id) {
        GpuDraw.texture = id;
    }

    /**
     * Back to the 2D GUI projection for the next draw calls.
     */
    public static void gui() {
        scene = false;
        depthOnly = false;
        texture = null;
        // Also clears the texture, so a textured draw must set it again through texture();
        // MultiBufferSource does this in endBatch.
        view.identity();
    }

    /**
     * Switch to the 3D scene projection for the next draw calls.
     */
    public static void scene(float dx, float dy) {
        scene = true;
        depthOnly = false;
        // The translation is applied in view space before the perspective projection, so dx=1
        // shifts the whole scene one unit along x.
        view.identity().translate(dx, dy, 0F);
        // Wipe depth before the 3D draws so it holds no stale values.
        RenderSystem.getDevice().createCommandEncoder()
                .clearDepthTexture(Minecraft.getInstance().gameRenderer.mainRenderTarget().getDepthTexture(), 1.0);
    }

    /**
     * Write only depth (no color).
     */
    public static void depthOnly(boolean on) {
        depthOnly = on;
    }

    /**
     * Returns the cached pipeline for the mesh's format and topology plus the current mode flags,
     * building it on first use.
     */
    private static RenderPipeline pipeline(MeshData.DrawState state) {
        boolean textured = state.format() == DefaultVertexFormat.POSITION_TEX_COLOR;
        String key = state.primitiveTopology() + "/" + textured + "/" + scene + "/" + depthOnly;
        return PIPELINES.computeIfAbsent(key, k -> {
            String shader = textured ? "core/position_tex_color" : "core/gui";
            // The location path uses the cache size at build time, so each new pipeline gets a
            // distinct name (0, 1, 2...); depthOnly sets the color write mask to 0 so only depth
            // is written.
            RenderPipeline.Builder b = RenderPipeline.builder()
                    .withLocation(Identifier.fromNamespaceAndPath("invhitanim", "pipeline/" + PIPELINES.size()))
                    .withVertexShader(shader).withFragmentShader(shader)
                    .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
                    .withBindGroupLayout(BindGroupLayouts.GLOBALS)
                    .withVertexBinding(0, state.format())
                    .withPrimitiveTopology(state.primitiveTopology())
                    .withCull(false)
                    .withColorTargetState(new ColorTargetState(Optional.of(BlendFunction.TRANSLUCENT), GpuFormat.RGBA8_UNORM, depthOnly ? 0 : 0xF));
            // Textured meshes need the Sampler0 binding that draw() fills.
            if (textured) b.withBindGroupLayout(BindGroupLayouts.SAMPLER0);
            // Only scene pipelines test and write depth; with depth cleared to 1.0 by scene(), any
            // fragment inside the far plane passes, and later fragments at equal depth still pass.
            if (scene) b.withDepthStencilState(new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, true));
            return b.build();
        });
    }

    /**
     * Upload and render a finished mesh; consumes (closes) it.
     */
    public static void draw(MeshData mesh) {
        // A null mesh draws nothing and needs no closing.
        if (mesh == null) return;
        Minecraft mc = Minecraft.getInstance();
        RenderTarget rt = mc.gameRenderer.mainRenderTarget();
        MeshData.DrawState state = mesh.drawState();
        boolean textured = state.format() == DefaultVertexFormat.POSITION_TEX_COLOR;
        // The device's depth range convention, passed to both projections so clip-space z matches
        // the backend.
        boolean zZeroToOne = RenderSystem.getDevice().getDeviceInfo().isZZeroToOne();

        if (ortho == null) {
            ortho = new ProjectionMatrixBuffer("invhitanim GUI");
            perspective = new ProjectionMatrixBuffer("invhitanim 3D");
        }
        // Ortho maps x 0..GUI width and y 0..GUI height with y growing downward (bottom is the
        // height, top is 0); perspective uses the framebuffer aspect, e.g. 1920x1080 gives about
        // 1.78.
        Matrix4f proj = scene
                ? new Matrix4f().setPerspective((float) Math.toRadians(70.0),
                        (float) rt.width / rt.height, 0.05F, 100.0F, zZeroToOne)
                : new Matrix4f().setOrtho(0, mc.getWindow().getGuiScaledWidth(),
                        mc.getWindow().getGuiScaledHeight(), 0, -1000, 1000, zZeroToOne);
        // Writes the matrix into the current mode's own projection buffer and returns the slice
        // bound as Projection.
        GpuBufferSlice projection = (scene ? perspective : ortho).getBuffer(proj);

        // Quads are drawn through a shared sequential index buffer sized for indexCount, e.g. 4
        // quads need 24 indices.
        RenderSystem.AutoStorageIndexBuffer indices =
                RenderSystem.getSequentialBuffer(state.primitiveTopology());
        GpuBuffer indexBuffer = indices.getBuffer(state.indexCount());

        // Resources close in reverse order (pass, then vertex buffer, then mesh), even if a bind
        // throws; only scene mode attaches the depth texture.
        try (MeshData data = mesh;
             GpuBuffer vb = RenderSystem.getDevice().createBuffer(() -> "invhitanim vertices", 32, mesh.vertexBuffer());
             RenderPass pass = RenderSystem.getDevice().createCommandEncoder().createRenderPass(
                     () -> "Inventory damage overlay", rt.getColorTextureView(), Optional.empty(),
                     scene ? rt.getDepthTextureView() : null, OptionalDouble.empty())) {
            pass.setPipeline(pipeline(state));
            RenderSystem.bindDefaultUniforms(pass);
            pass.setUniform("Projection", projection);
            pass.setUniform("DynamicTransforms", RenderSystem.getDynamicUniforms().writeTransform(view));
            pass.setVertexBuffer(0, vb.slice());
            if (textured) {
                // A textured mesh requires texture() to have been called since the last gui().
                if (texture == null) throw new IllegalStateException("Missing overlay texture");
                AbstractTexture t = mc.getTextureManager().getTexture(texture);
                pass.bindTexture("Sampler0", t.getTextureView(), t.getSampler());
            }
            if (scissor != null) {
                // GUI px -> target px (scaled GUI size may differ from framebuffer size).
                double s = (double) rt.width / mc.getWindow().getGuiScaledWidth();
                // Both axes use the width ratio, e.g. framebuffer width 1920 over GUI width 480
                // gives s=4, so {10,20,110,70} becomes x=40, y=80, x1=440, y1=280.
                int x = (int) (scissor[0] * s), y = (int) (scissor[1] * s),
                        x1 = (int) (scissor[2] * s), y1 = (int) (scissor[3] * s);
                // The scissor origin is bottom-left, so y flips: on a 1080-high target that box
                // becomes (40, 800, 400, 200); negative sizes clamp to 0.
                pass.enableScissor(x, rt.height - y1, Math.max(0, x1 - x), Math.max(0, y1 - y));
            }
            // indexCount counts indices, not vertices.
            pass.setIndexBuffer(indexBuffer, indices.type());
            pass.drawIndexed(state.indexCount(), 1, 0, 0, 0);
        }
    }
}
