/*
 * Draws the cans held by a cans block entity. It reads the flavour list, picks the layout row for
 * that many cans, and turns the whole pose about the block centre to match the block's facing.
 * Each can is then placed and spun by its own slot and drawn as that flavour's baked model with
 * the block's light and overlay.
 */
package com.ixmevia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.ixmevia.CanettesBlock;
import com.ixmevia.CanettesBlockEntity;
import com.ixmevia.Parfum;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Dessine les canettes posées sur le bloc : chacune reçoit une place
 * (décalage et rotation) choisie selon le nombre de canettes, le tout
 * tourné selon l'orientation du bloc.
 */
public class CanettesRenderer implements BlockEntityRenderer<CanettesBlockEntity> {

    public CanettesRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void m_6922_(CanettesBlockEntity groupe, float partiel, PoseStack pose,
            MultiBufferSource tampons, int lumiere, int recouvrement) {
        List<Parfum> canettes = groupe.canettes();
        // With no cans there is nothing to draw, and the index below would be -1.
        if (canettes.isEmpty()) return;
        BlockState etat = groupe.m_58900_();
        VertexConsumer sommets = tampons.m_6299_(Sheets.m_110790_());
        ModelManager modeles = Minecraft.m_91087_().m_91304_();
        // The row is picked by count minus one, so three cans use row 2; each row needs at least
        // as many slots as cans.
        float[][] places = CanettesBlock.PLACES[canettes.size() - 1];

        pose.m_85836_();
        // Moving to the centre and back at 192 makes the turn happen about the block's middle, not
        // its corner.
        pose.m_252880_(0.5f, 0.5f, 0.5f);
        // The facing's angle plus 180, wrapped to 0–359: an angle of 270 gives 90.
        pose.m_252931_(BlockModelRotation.m_119153_(0,
                ((int) etat.m_61143_(CanettesBlock.f_54117_).m_122435_() + 180) % 360)
                .m_6189_().m_252783_());
        pose.m_252880_(-0.5f, -0.5f, -0.5f);

        for (int i = 0; i < canettes.size(); i++) {
            BakedModel modele = modeles.getModel(MachineRenderer.CANETTES.get(canettes.get(i)));
            // modèle manquant : rien à dessiner
            if (modele == modeles.m_119409_()) continue;
            float[] place = places[i];
            pose.m_85836_();
            // Slot offsets are in x and z from the centre; y stays 0, so every can sits on the
            // block floor.
            pose.m_252880_(0.5f + place[0], 0f, 0.5f + place[1]);
            pose.m_252781_(Axis.f_252436_.m_252977_(place[2]));
            pose.m_252880_(-0.5f, 0f, -0.5f);
            Minecraft.m_91087_().m_91289_().m_110937_().renderModel(
                    pose.m_85850_(), sommets, etat, modele, 1f, 1f, 1f, lumiere, recouvrement,
                    ModelData.EMPTY,
                    RenderType.m_110463_());
            // Popping here keeps each can's offset and spin from adding onto the next can's.
            pose.m_85849_();
        }
        pose.m_85849_();
    }
}
