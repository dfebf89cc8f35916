# The soda showcase, run from the origin of Vitrine and EssaiLimonadierDev (~ = that origin).
# setblock lays each machine's shells itself (MachineBlock.m_6807_) and loads its NBT (m_142466_).
time set day
weather clear
fill ~-5 ~ ~-24 ~25 ~3 ~-4 air
# The can line, facing south, belts running east: press, washing, filling, crimping, labelling, then the chest.
setblock ~2 ~ ~-6 morefood_soda:soda_05_fabrication_canettes[facing=south]{courant:20000,plaques:16}
setblock ~5 ~ ~-6 morefood_soda:soda_06_lavage_canettes[facing=south]{courant:20000}
setblock ~8 ~ ~-6 morefood_soda:soda_07_remplissage[facing=south]{courant:20000}
setblock ~11 ~ ~-6 morefood_soda:soda_08_sertissage[facing=south]{courant:20000}
setblock ~13 ~ ~-6 morefood_soda:soda_09_etiquetage[facing=south]{courant:20000}
setblock ~14 ~ ~-6 chest[facing=south]
# Packing, two conveyors and the palletiser, chained; a loaded pallet beside them.
setblock ~18 ~ ~-6 morefood_soda:soda_10_conditionnement[facing=south]{courant:20000}
setblock ~19 ~ ~-6 morefood_soda:soda_13_convoyeur[facing=south]{courant:20000}
setblock ~20 ~ ~-6 morefood_soda:soda_13_convoyeur[facing=south]{courant:20000}
setblock ~22 ~ ~-6 morefood_soda:soda_11_emballage_palettisation[facing=south]{courant:20000,packs:16}
setblock ~16 ~ ~-9 morefood_soda:soda_12_palette_cartons[facing=south]{packs:32}
# The liquid column, each touching the next: pump (water beside it, not above), treatment, syrup (cola),
# carbonation (CO2 bottle), storage (some cola to start with), then the filling carousel.
setblock ~8 ~ ~-21 morefood_soda:soda_00_pompe_eau[facing=south]{courant:20000}
fill ~9 ~ ~-23 ~10 ~ ~-20 smooth_stone
fill ~9 ~ ~-22 ~9 ~ ~-21 water
setblock ~8 ~ ~-18 morefood_soda:soda_01_traitement_eau[facing=south]{courant:20000}
setblock ~8 ~ ~-14 morefood_soda:soda_02_preparation_sirop[facing=south]{courant:20000,entree:{contenu:"eau_pure",quantite:4000},ingredients:{Size:4,Items:[{Slot:0,id:"morefood_soda:cafeine_synthetique",Count:4b},{Slot:1,id:"minecraft:sugar",Count:4b},{Slot:3,id:"morefood_crops:noix_de_cola",Count:4b}]}}
setblock ~8 ~ ~-11 morefood_soda:soda_03_carbonatation[facing=south]{courant:20000,bouteille:{id:"morefood_soda:bouteille_co2",Count:1b,tag:{"morefood_soda:gaz":{FluidName:"moreindustry_workshop:co2_gas",Amount:1000}}}}
setblock ~8 ~ ~-9 morefood_soda:soda_04_stockage_boisson[facing=south]{courant:20000,sortie:{contenu:"soda:cola",quantite:4000}}
# The two synthesis posts.
setblock ~-3 ~ ~-14 morefood_soda:soda_14_synthese_cafeine[facing=south]{courant:20000,synthese:{Size:4,Items:[{Slot:0,id:"minecraft:coal",Count:8b},{Slot:1,id:"minecraft:bone_meal",Count:8b},{Slot:3,id:"minecraft:glass_bottle",Count:8b}]}}
setblock ~1 ~ ~-14 morefood_soda:soda_15_synthese_taurine[facing=south]{courant:20000,synthese:{Size:4,Items:[{Slot:0,id:"minecraft:gunpowder",Count:8b},{Slot:1,id:"minecraft:bone_meal",Count:8b},{Slot:3,id:"minecraft:glass_bottle",Count:8b}]}}
