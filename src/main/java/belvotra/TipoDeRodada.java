/*
 * Fixed set of five round kinds, serializable like every Java enum.
 */
package belvotra;

import java.io.Serializable;

public enum TipoDeRodada implements Serializable
{
     JOGADACOMUM, VENCEU, PERDEU, USOUDISTINTIVO, USOUCHAVE;   
}
