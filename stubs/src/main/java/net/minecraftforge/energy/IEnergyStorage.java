// Stand-in for Forge 1.20.1's net.minecraftforge.energy.IEnergyStorage: energy (FE) storage.
package net.minecraftforge.energy;

public interface IEnergyStorage {
    /** Returns the energy taken in (or that would be, when simulating). */
    int receiveEnergy(int maxReceive, boolean simulate);

    int getEnergyStored();
}
